/*
 * Shows the app's license text: on creation it reads the "licenses" asset as UTF-8, renders it as
 * HTML in a TextView with a bundled Helvetica font, and sets the action bar title. The home button
 * closes the screen, and page tracking uses a fixed page name.
 */
package com.pelnenix.math.features.license;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import com.pelnenix.config.Foundation;
import com.pelnenix.math.R;
import com.pelnenix.math.base.BaseActivity;
import com.pelnenix.sdk.analytics.ProductTrackingInfo;
import com.pelnenix.sdk.foundations.actionbar.ActionBarUtils;

import dagger.android.AndroidInjection;

import java.io.InputStreamReader;

import javax.inject.Inject;

public class LicensesActivity extends BaseActivity {
  /**
   * Page name sent with tracking data from getPageTrackData.
   */
  private static final String PAGE_NAME = "about this app - licenses";
    
  @Inject
  Foundation foundation;

  private TextView licensesView;

  private String licensesText;
  
  @Override
  protected void inject() {
    AndroidInjection.inject(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.licenses);
    ActionBarUtils.setActionBarTitleRes(this, R.string.about_the_app_licenses);
    buildUI();
  }

  /**
   * Expects the licenses layout to be set already, because findViewById looks up the TextView in
   * it.
   */
  private void buildUI() {
    licensesView = findViewById(R.id.licenses);
    licensesView.setTypeface(Typeface.createFromAsset(getAssets(), "helvetica.ttf"));      
    licensesText = readLicensesAsset();
    // The asset text is parsed as HTML, so its markup is applied rather than shown as text.
    licensesView.setText(Html.fromHtml(licensesText));
  }

  @Override
  protected ProductTrackingInfo getPageTrackData() {
    return new ProductTrackingInfo(PAGE_NAME, null);
  }
    
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The action bar home button closes the screen; all other items go to the base class.
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
    
  /**
   * Reads one char at a time until read returns -1; any failure is logged and gives an empty
   * string, which leaves the view empty.
   */
  private String readLicensesAsset() {
        try{
                        InputStreamReader inputStream = new InputStreamReader(getResources().getAssets().open("licenses"), "UTF-8");
            StringBuilder result = new StringBuilder();
            int i;
            i = inputStream.read();
            while (i != -1) {
              result.append((char) i);
              i = inputStream.read();
            }
            inputStream.close();
            
            return result.toString();
        }
        catch (Exception ex){
                    ex.printStackTrace();
          return "";
        }
    }    
  
}
