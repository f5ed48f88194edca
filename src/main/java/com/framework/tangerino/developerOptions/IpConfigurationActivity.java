/*
 * Lets a user view and edit three base URLs (web, API and quiz) held in the
 * SharedPreferencesTangerino singleton. onCreate sets up the environment spinner, then fills the
 * three fields from the stored values. Picking a spinner row overwrites the fields with preset
 * URLs. The config button saves the fields only when all three pass URL validation, then closes
 * the screen.
 */
package com.framework.tangerino.developerOptions;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnClick;

import com.framework.library.base.activity.BaseActivity;
import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.library.util.Utils;
import com.framework.tangerino.R;

public class IpConfigurationActivity extends BaseActivity {

    @BindView(R.id.txt_web_ip)
    protected EditText txtWebIp;
    @BindView(R.id.txt_api_ip)
    protected EditText txtApiIp;
    @BindView(R.id.txt_quiz_ip)
    protected EditText txtQuizIp;
    @BindView(R.id.spinner_environment)
    protected Spinner spinnerEnvironment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title and back arrow are set only when an action bar exists, so a theme without one
        // still opens the screen.
        if (getSupportActionBar() != null) {
            setTitle(getString(R.string.ip_config));
            enableBackButtonActionBar();
        }

        // The fields are filled after the spinner is set up, so the screen opens showing the
        // stored configuration rather than a preset.
        configSpinnerEnvironments();
        txtWebIp.setText(SharedPreferencesTangerino.getInstance().getUrlWeb());
        txtApiIp.setText(SharedPreferencesTangerino.getInstance().getUrlApi());
        txtQuizIp.setText(SharedPreferencesTangerino.getInstance().getUrlQuiz());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ip_configuration;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem itemMenu) {
        // Any menu item, including the back arrow, closes the screen.
        finish();
        return super.onOptionsItemSelected(itemMenu);
    }

    @OnClick(R.id.btn_config_ip)
    public void onClickConfig() {
        // Both exits dismiss the loading indicator, so any new early return must dismiss it too.
        showLoading(getResources().getString(R.string.load_config_ips));

        if (!isValidForm()) {
            Utils.showAlert(this,
                    getResources().getString(R.string.error_urls));

            dismissLoading();
            return;

        }

        // These writes run only after all three fields pass validation, so a failed form leaves
        // every stored URL unchanged.
        SharedPreferencesTangerino.getInstance().setUrlWeb(this.txtWebIp.getText().toString());
        SharedPreferencesTangerino.getInstance().setUrlApi(this.txtApiIp.getText().toString());
        SharedPreferencesTangerino.getInstance().setUrlQuiz(this.txtQuizIp.getText().toString());

        dismissLoading();
        finish();
    }

    private boolean isValidForm() {
        // A single empty or malformed field rejects the whole form, because URLUtil.isValidUrl
        // returns false for an empty string.
        return URLUtil.isValidUrl(this.txtWebIp.getText().toString()) &&
                URLUtil.isValidUrl(this.txtApiIp.getText().toString()) &&
                URLUtil.isValidUrl(this.txtQuizIp.getText().toString());
    }

    private void configSpinnerEnvironments() {
        //cria um adapter a partir de um string-array
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                context, R.array.environments, R.layout.spinner_item);

        // The open dropdown uses the platform row layout, while the closed spinner uses
        // R.layout.spinner_item.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinnerEnvironment.setAdapter(adapter);

        spinnerEnvironment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // For an ArrayAdapter the row id equals its position. Row 0, or any id above 3,
                // leaves the fields untouched. Id 3 sets only the web and API fields, and the quiz
                // field keeps its previous text.
                if (id == 1) {
                    txtWebIp.setText("http://app.timeclock.example/app/ws/");
                    txtApiIp.setText("https://api.timeclock.example/api/");
                    txtQuizIp.setText("https://quiz.timeclock.example/api/");
                } else if (id == 2) {
                    txtWebIp.setText("http://app.timeclock-staging.example/app/ws/");
                    txtApiIp.setText("https://api.timeclock-staging.example/api/");
                    txtQuizIp.setText("https://quiz.timeclock-staging.example/api/");
                } else if (id == 3) {
                    txtWebIp.setText("http://192.168.240.20:9090/app/ws/");
                    txtApiIp.setText("http://192.168.240.20:8080/api/");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
