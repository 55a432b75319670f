/*
 * Builds a settings screen that loads values from the az helper into text fields and two-choice
 * spinners, writes them back to az on a save button, and fills read-only labels with device
 * details and ConfigReader results. When DbInitializer.debugUnlocked is false, onCreate first
 * hides a panel and shows a dialog that asks for a code made of a decoded prefix plus the current
 * date in a decoded pattern. A correct entry sets the static flag, so later onCreate calls in the
 * same process skip the prompt. The dialog does not block the code after it, so every field is
 * filled whether or not the code is entered.
 */
package com.ixrolix.rpk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.config.ConfigReader;
import com.reyun.tracking.utils.az;
import com.zf.kxts.vivo.R;

import ads.sdk.runtime.AdSdkManager;
import ads.sdk.runtime.ReportOptions;
import app.ads.util.runtime.AppLog;
import app.core.log.Logger;
import app.data.init.DbInitializer;
import app.strings.StringDecoder;
import app.strings.StringDecoder2Holder;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DebugSettingsActivity extends Activity {
  /**
   * Editable and selectable inputs. onCreate fills each one from an az getter, and the save button
   * passes each one back to the matching az setter.
   */
  private EditText userField;
  private EditText versionField;
  private Spinner channelSpinner;
  private Spinner sceneSpinner;
  private EditText deviceField;
  private Spinner modeSpinner;
  private Spinner carrierSpinner;
  private Spinner languageSpinner;
  private EditText tokenField;
  private Spinner presetSpinner;
  private EditText serverField;
  private Spinner regionSpinner;
  private Spinner debugSpinner;

  /**
   * Assigned only when the unlock dialog is built; otherwise it stays null, and only the dialog's
   * positive button uses it.
   */
  private View hiddenPanel;
  private EditText hashInputField;
  private TextView resultView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The content view must be set before any findViewById call below, or those lookups find
    // nothing.
    setContentView(R.layout.mde);

    LayoutInflater li = getLayoutInflater();
    // Inflated with no parent because it becomes the dialog's body. The code entry field et
    // belongs to this view, not to the activity layout.
    View inflater = li.inflate(R.layout.l6w, null);
    final EditText et = (EditText) inflater.findViewById(R.id.xcu);

    if (!DbInitializer.debugUnlocked) {
      hiddenPanel = findViewById(R.id.g4_);
      hiddenPanel.setVisibility(View.INVISIBLE);

      // dv is computed once, when the dialog is built, so the expected code stays fixed even if
      // the dialog stays open past a change in the formatted date.
      final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder2Holder.decode(new byte[]{}, 236), Locale.getDefault());
      final String dv = dateFormat.format(new Date());
      String msg = StringDecoder2Holder.decode(new byte[]{}, 64) + dv;
      AppLog.debug(StringDecoder.decode(new byte[]{}, 13), msg);
      AlertDialog.Builder builder =
          new AlertDialog.Builder(this)
              .setTitle(StringDecoder.decode(new byte[]{}, 180))
              .setView(inflater)
              .setNegativeButton(
                  StringDecoder2Holder.decode(new byte[]{}, 63),
                  new DialogInterface.OnClickListener() {
                    // Cancel closes both the dialog and the activity, so a locked user cannot
                    // reach the settings underneath.
                    public void onClick(DialogInterface dialog, int whichButton) {
                      dialog.dismiss();
                      finish();
                    }
                  })
              .setPositiveButton(
                  StringDecoder2Holder.decode(new byte[]{}, 105),
                  new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                      // Sets a private field of the dialog's superclass through reflection
                      try {
                        // Writes false to a boolean field of the dialog's superclass, found by a
                        // decoded name. If the lookup or write fails, the exception is only
                        // printed and the code check below still runs.
                        Field field =
                            dialog.getClass().getSuperclass().getDeclaredField(StringDecoder.decode(new byte[]{}, 209));
                        field.setAccessible(true);
                        field.set(dialog, false);
                      } catch (Exception e) {
                        e.printStackTrace();
                      }

                      // The match uses equals with no trimming, so the entry must be exactly the
                      // decoded prefix followed by dv. For prefix P and date text D, only "PD"
                      // passes. "PD " or "pD" fails.
                      if (et.getText().toString().equals(StringDecoder.decode(new byte[]{}, 116) + dv)) {
                        // The flag is static, so it outlives this activity, and the next onCreate
                        // skips the whole dialog branch.
                        DbInitializer.debugUnlocked = true;
                        hiddenPanel.setVisibility(View.VISIBLE);
                        try {
                          // On success, a second decoded field name is set to true before dismiss,
                          // which undoes the earlier write on this path.
                          Field field =
                              dialog.getClass()
                                  .getSuperclass()
                                  .getDeclaredField(StringDecoder.decode(new byte[]{}, 147));
                          field.setAccessible(true);
                          field.set(dialog, true);
                        } catch (Exception e) {
                          e.printStackTrace();
                        }
                        dialog.dismiss();
                      } else {
                        // On a wrong code the listener only shows a toast and never calls dismiss,
                        // so the user can try again.
                        Toast.makeText(DebugSettingsActivity.this, StringDecoder.decode(new byte[]{}, 32), Toast.LENGTH_SHORT)
                            .show();
                      }
                    }
                  });
      AlertDialog alrt = builder.create();
      // Not cancelable, so back presses and outside touches are ignored and only the two buttons
      // can end the dialog.
      alrt.setCancelable(false);
      alrt.show();
    }

    userField = (EditText) findViewById(R.id.u1);
    userField.setText(az.QqXnRcmUBIqJzFPgFLQD());

    versionField = (EditText) findViewById(R.id.isk);
    versionField.setText(az.syMmuGnFDrztGsl());

    channelSpinner = (Spinner) findViewById(R.id.mh6);
    // Each two-option spinner starts at position 0 when the az value equals a decoded string, and
    // at position 1 otherwise. Saving writes the selected item's text, not its position. A null
    // from az would throw here, because equals is called on it.
    if (az.iIiIIiii().equals(StringDecoder.decode(new byte[]{}, 168))) {
      channelSpinner.setSelection(0);
    } else {
      channelSpinner.setSelection(1);
    }

    sceneSpinner = (Spinner) findViewById(R.id.pg);
    if (az.iI1iIiI().equals(StringDecoder2Holder.decode(new byte[]{}, 255))) {
      sceneSpinner.setSelection(0);
    } else {
      sceneSpinner.setSelection(1);
    }

    deviceField = (EditText) findViewById(R.id.deg);
    deviceField.setText(az.i1iiiII1());

    modeSpinner = (Spinner) findViewById(R.id.wts);
    if (az.ii11I11I().equals(StringDecoder.decode(new byte[]{}, 144))) {
      modeSpinner.setSelection(0);
    } else {
      modeSpinner.setSelection(1);
    }

    carrierSpinner = (Spinner) findViewById(R.id.fwc);
    if (az.iiiI11i1().equals(StringDecoder.decode(new byte[]{}, 183))) {
      carrierSpinner.setSelection(0);
    } else {
      carrierSpinner.setSelection(1);
    }

    languageSpinner = (Spinner) findViewById(R.id.q5k);
    if (az.iI1II1I1().equals(StringDecoder2Holder.decode(new byte[]{}, 251))) {
      languageSpinner.setSelection(0);
    } else {
      languageSpinner.setSelection(1);
    }

    tokenField = (EditText) findViewById(R.id.n9o);
    tokenField.setText(az.tpuHDnfUQeucAIWCv());

    // The preset spinner is not set from az. Its selection copies the chosen item's text into
    // tokenField. Because Android usually reports an initial selection after layout, this can
    // replace the az value set just above.
    presetSpinner = (Spinner) findViewById(R.id.xia);
    presetSpinner.setOnItemSelectedListener(
        new Spinner.OnItemSelectedListener() {
          public void onItemSelected(
              android.widget.AdapterView<?> parent, View view, int position, long id) {
            tokenField.setText(String.valueOf(presetSpinner.getItemAtPosition(position)));
          }

          public void onNothingSelected(android.widget.AdapterView<?> parent) {}
        });

    serverField = (EditText) findViewById(R.id.acr);
    serverField.setText(az.snVisRcxtPT());

    regionSpinner = (Spinner) findViewById(R.id.ofv);
    // Works like the preset spinner: the chosen region item's text overwrites serverField.
    regionSpinner.setOnItemSelectedListener(
        new Spinner.OnItemSelectedListener() {
          public void onItemSelected(
              android.widget.AdapterView<?> parent, View view, int position, long id) {
            serverField.setText(String.valueOf(regionSpinner.getItemAtPosition(position)));
          }

          public void onNothingSelected(android.widget.AdapterView<?> parent) {}
        });

    debugSpinner = (Spinner) findViewById(R.id.q9k);
    // An az value of 1 maps to position 1, and anything else maps to position 0. The save handler
    // stores the position back as an int, so the mapping round-trips.
    if (az.ZYHgWDISRhE() == 1) {
      debugSpinner.setSelection(1);

      // Built options disable roaming and background and allow cellular. The cellular flag is
      // passed to both Logger and AdSdkManager's auto-init setting.
      ReportOptions.Builder ropb = new ReportOptions.Builder();
      ropb.disableRoaming();
      ropb.setCellularAllowed(true);
      ropb.disableBackground();
      ReportOptions ro = ropb.build();
      if(ro != null){
        Logger.getInstance().setCellularAllowed(ro.getCellularAllowed());
      }
      AdSdkManager.obtain().setAutoInit(ro.getCellularAllowed());
    } else {
      debugSpinner.setSelection(0);
    }

    findViewById(R.id.tm6)
        .setOnClickListener(
            new View.OnClickListener() {
              public void onClick(View v) {
                // Saves every input in one click, with no validation. Empty fields are stored as
                // empty strings.
                az.WbBRPWvMsxtNZyHde(userField.getText().toString());
                az.VcierHK(versionField.getText().toString());
                az.iI1IIiiI(channelSpinner.getSelectedItem().toString());
                az.IiiI1iI(sceneSpinner.getSelectedItem().toString());
                az.i11Ii1(deviceField.getText().toString());
                az.ii11ii(modeSpinner.getSelectedItem().toString());
                az.ii11III1(carrierSpinner.getSelectedItem().toString());
                az.iI1IiiIi(languageSpinner.getSelectedItem().toString());
                az.i1iiIIii(tokenField.getText().toString());
                az.iIIiIIIi(serverField.getText().toString());
                // Stores the position, not the item text, so the next launch's comparison with 1
                // restores the same choice.
                az.UXwuKN(debugSpinner.getSelectedItemPosition());
                Toast.makeText(DebugSettingsActivity.this, StringDecoder.decode(new byte[]{}, 114), Toast.LENGTH_SHORT)
                    .show();
              }
            });

    findViewById(R.id.kid)
        .setOnClickListener(
            new View.OnClickListener() {
              public void onClick(View v) {
                // Closes only this activity, and the saved values stay in az.
                finish();
              }
            });

    hashInputField = (EditText) findViewById(R.id.ru8);
    resultView = (TextView) findViewById(R.id.uwi);

    findViewById(R.id.tl4)
            .setOnClickListener(
                    new View.OnClickListener() {
                      public void onClick(View v) {
                        // Passes the typed text, which may be empty, to ConfigReader.getValue and
                        // shows the returned int as decimal text.
                        String inp = hashInputField.getText().toString();
                        int hashValue = ConfigReader.getValue(inp);
                        resultView.setText("" + hashValue);
                      }
                    });

    // From here on, every label is read-only and filled once, so the values do not refresh while
    // the screen is open.
    TextView brand_v = (TextView) findViewById(R.id.xgn);
    brand_v.setText(az.XxrElnXluMFYHJSUVNbW());

    TextView model_v = (TextView) findViewById(R.id.wta);
    model_v.setText(az.lRWAUpYYdvb());

    TextView aid_v = (TextView) findViewById(R.id.h4p);
    aid_v.setText(az.uPtKXRp());

    TextView device_v = (TextView) findViewById(R.id.ybt);
    device_v.setText(az.zfjIUA());

    TextView os_v = (TextView) findViewById(R.id.upf);
    os_v.setText(az.BUgPIPcdpP());

    TextView res_v = (TextView) findViewById(R.id.xm2);
    res_v.setText(az.iI1iIIi1());

    TextView api_v = (TextView) findViewById(R.id.nj8);
    api_v.setText(az.VyoTzdMrdCxOIbNJyt());

    TextView tz_v = (TextView) findViewById(R.id.jvf);
    tz_v.setText(az.jGkkNbiduIsvPTGbr());

    TextView sdk_v = (TextView) findViewById(R.id.v83);
    // Two az values are joined with a decoded separator into a single label.
    sdk_v.setText(az.UenVKWyvHOpbCzJAfLfg() + StringDecoder.decode(new byte[]{}, 12) + az.iiIii());

    TextView ip_v = (TextView) findViewById(R.id.e8p);
    // The az lookup takes two decoded string arguments, and its result is shown as-is.
    ip_v.setText(az.PWOoJJYTApWonjGsBtE(StringDecoder.decode(new byte[]{}, 8), StringDecoder.decode(new byte[]{}, 193)));

    TextView primary_v = (TextView) findViewById(R.id.wzp);
    // Concatenating with an empty string turns the result into text. If the config is an object
    // and null, the label reads "null".
    primary_v.setText("" + AdSdkManager.obtain().getPrimaryConfig());

    TextView backup_v = (TextView) findViewById(R.id.ygn);
    backup_v.setText("" + AdSdkManager.obtain().getSecondaryConfig());

    TextView g67View = (TextView)findViewById(R.id.g67);
    // Each of these labels shows ConfigReader.getValue for a key decoded at runtime, giving a
    // fixed set of values to compare against results from the lookup button above.
    g67View.setText(""+ ConfigReader.getValue(StringDecoder2Holder.decode(new byte[]{}, 107)));

    TextView nfaView = (TextView)findViewById(R.id.nfa);
    nfaView.setText(""+ ConfigReader.getValue(StringDecoder2Holder.decode(new byte[]{}, 126)));

    TextView aaiView = (TextView)findViewById(R.id.aai);
    aaiView.setText(""+ ConfigReader.getValue(StringDecoder2Holder.decode(new byte[]{}, 175)));

    TextView ldsView = (TextView)findViewById(R.id.lds);
    ldsView.setText(""+ ConfigReader.getValue(StringDecoder.decode(new byte[]{}, 170)));

    TextView ybaView = (TextView)findViewById(R.id.yba);
    ybaView.setText(""+ ConfigReader.getValue(StringDecoder.decode(new byte[]{}, 1)));

    TextView fu0View = (TextView)findViewById(R.id.fu0);
    fu0View.setText(""+ ConfigReader.getValue(StringDecoder.decode(new byte[]{}, 209)));

    TextView s7View = (TextView)findViewById(R.id.s_7);
    s7View.setText(""+ ConfigReader.getValue(StringDecoder.decode(new byte[]{}, 233)));

    TextView yqView = (TextView)findViewById(R.id.y_q);
    yqView.setText(""+ ConfigReader.getValue(StringDecoder2Holder.decode(new byte[]{}, 176)));

    TextView hy9View = (TextView)findViewById(R.id.hy9);
    hy9View.setText(""+ ConfigReader.getValue(StringDecoder2Holder.decode(new byte[]{}, 116)));

    TextView pyaView = (TextView)findViewById(R.id.pya);
    pyaView.setText(""+ ConfigReader.getValue(StringDecoder2Holder.decode(new byte[]{}, 126)));

    TextView tk5View = (TextView)findViewById(R.id.tk5);
    tk5View.setText(""+ ConfigReader.getValue(StringDecoder.decode(new byte[]{}, 55)));

    TextView elcView = (TextView)findViewById(R.id.elc);
    // This is the last ConfigReader readout; nothing else runs in onCreate after it.
    elcView.setText(""+ ConfigReader.getValue(StringDecoder2Holder.decode(new byte[]{}, 19)));
  }
}
