// Stand-in for the material number picker library's gender dialog, which no registry here
// serves: a plain dialog offering Male and Female that hands the choice to its listener.
package adil.dev.lib.materialnumberpicker.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class GenderPickerDialog {
    private static final String[] GENDERS = {"Male", "Female"};
    private final Context context;
    private OnGenderSelectListener listener;

    public interface OnGenderSelectListener {
        void onSelectingGender(String value);
    }

    public GenderPickerDialog(Context context) {
        this.context = context;
    }

    public void setOnSelectingGender(OnGenderSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(context).setTitle("Gender").setItems(GENDERS, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onSelectingGender(GENDERS[which]);
                }
            }
        }).show();
    }
}
