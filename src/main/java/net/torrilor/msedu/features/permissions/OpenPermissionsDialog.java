/*
 * A themed dialog that explains a permission need and lets the caller go on only after
 * confirmation: the cancel button just closes it, while the OK button closes it and then calls the
 * optional CallBack.canNext.
 */
package net.torrilor.msedu.features.permissions;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import net.torrilor.msedu.R;

/**
 * Explains why storage permission is needed; "去开启" closes it and lets the caller request the permission.
 */
public class OpenPermissionsDialog extends Dialog {
    private final CallBack callBack;

    public OpenPermissionsDialog(Context context, CallBack callBack) {
        super(context, R.style.TipsDialog);
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_permissions);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // Dismissing first means the dialog is already gone when canNext runs, e.g. when the
        // caller opens a system permission request; with a null callback OK behaves like cancel.
        findViewById(R.id.tv_ok).setOnClickListener(v -> {
            dismiss();
            if (callBack != null) {
                callBack.canNext();
            }
        });
    }

    public interface CallBack {
        void canNext();
    }
}
