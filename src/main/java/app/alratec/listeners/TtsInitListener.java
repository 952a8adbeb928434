package app.alratec.listeners;

import android.speech.tts.TextToSpeech;

import com.ixvoria.recyclerview.alratec.SoalActivity;

import java.util.Locale;

public class TtsInitListener implements TextToSpeech.OnInitListener {
    public final SoalActivity activity;

    public TtsInitListener(SoalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int status) {
        // On any status but ERROR the engine is set to Indonesian.
        if (status != TextToSpeech.ERROR) {
            this.activity.tts.setLanguage(new Locale("id", "ID"));
        }
    }
}
