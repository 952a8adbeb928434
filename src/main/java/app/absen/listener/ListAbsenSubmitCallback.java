/*
 * Handles the JSON reply of the submit request on ListAbsen. Every path hides the progress
 * indicator, the hitam view and the bottom sheet. A success flag of 1 then reloads the students
 * through loadMurid. A refused submit also reloads and shows an alert, and a network error shows
 * an alert without reloading.
 */
package app.absen.listener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.ixvoria.recyclerview.absen.ListAbsen;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.smkn1sewon.indopustakaplus.R;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

public class ListAbsenSubmitCallback implements JSONObjectRequestListener {
    public final ListAbsen listAbsen;

    public ListAbsenSubmitCallback(ListAbsen listAbsen) {
        this.listAbsen = listAbsen;
    }

    @Override
    public void onResponse(JSONObject response) {
        // optInt gives 0 for a missing or non-numeric success field, which counts as a refusal.
        int success = response.optInt("success");
        ListAbsen.hideProgress(listAbsen);
        if (success == 1) {
            // On success the sheet and hitam are hidden first, then the student list is reloaded
            // from the server.
            listAbsen.findViewById(R.id.hitam).setVisibility(View.GONE);
            listAbsen.bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            listAbsen.loadMurid();
        } else {
            listAbsen.findViewById(R.id.hitam).setVisibility(View.GONE);
            listAbsen.bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            // The click emptied the list, so a refused submit reloads it as well.
            listAbsen.loadMurid();
            AlertDialog.Builder builder = new AlertDialog.Builder(listAbsen);
            builder.setMessage("Gagal melakukan absen..");
            builder.setCancelable(true);
            builder.setPositiveButton("oke", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    dialog.cancel();
                    ListAbsen.hideProgress(listAbsen);
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    @Override
    public void onError(ANError anError) {
        // Unlike a refused submit, this path does not call loadMurid, so no reload follows a
        // network failure.
        ListAbsen.hideProgress(listAbsen);
        listAbsen.findViewById(R.id.hitam).setVisibility(View.GONE);
        listAbsen.bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        AlertDialog.Builder builder = new AlertDialog.Builder(listAbsen);
        builder.setMessage("Sinyal anda lemah");
        builder.setCancelable(true);
        builder.setPositiveButton("oke", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.cancel();
                ListAbsen.hideProgress(listAbsen);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
