/*
 * Shows a non-cancellable dialog whose confirm button sets a flag through AdConfigHelper, reports
 * an event, and then closes the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tpmsim.EventReporter;
import com.zf.kxts.vivo.R;

import app.ads.util.runtime.AdConfigHelper;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class ExitDialog extends Dialog {


    public ExitDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public void initView() {
        // With a null parent, the layout_* attributes on the layout's root are not applied.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_exit, null);
        contentView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdConfigHelper.setFlag(StringDecoder2.decode(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 25), true);
                EventReporter.reportEventWithFields(StringDecoder2.decode(new byte[]{}, 166));
                dismiss();
            }
        });
        // With back press and outside touches both blocked, the user can close it only through the
        // confirm button, so its handler runs first.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(contentView);
    }
}
