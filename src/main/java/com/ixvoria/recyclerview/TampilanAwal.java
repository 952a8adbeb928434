/*
 * Splash screen that shows its layout for two seconds on a background thread, then opens
 * LoginActivity and finishes itself so that Back does not return here.
 */
package com.ixvoria.recyclerview;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvoria.recyclerview.auth.LoginActivity;
import com.smkn1sewon.indopustakaplus.R;

public class TampilanAwal extends AppCompatActivity
{


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tampilan_awal);

        new Thread(){
            @Override
            public void run(){
                try{
                    sleep(2000);
                }catch (InterruptedException e){
                    e.printStackTrace();
                }finally {
                    // Because this runs in finally, the move to the login screen happens even if
                    // the sleep is interrupted.
                    Intent intent = new Intent(TampilanAwal.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }.start();

    }
}
