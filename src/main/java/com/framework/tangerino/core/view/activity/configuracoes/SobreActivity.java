/*
 * Shows the about screen: version and build labels, plus buttons that open two web pages, share a
 * store link and open the store listing. Views are looked up in onCreate and click handlers are
 * attached in onStart. Tapping the version label repeatedly starts LogExportTask to export the
 * database. Any menu item simply closes the screen.
 */
package com.framework.tangerino.core.view.activity.configuracoes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.framework.library.base.activity.BaseActivity;
import com.framework.tangerino.BuildConfig;
import com.framework.tangerino.R;

public class SobreActivity extends BaseActivity {

    private TextView textViewVersion;
    private Button frameworkButton;
    private Button tangerinoButton;
    private Button avaliarButton;
    private Button compartilharButton;

    /**
     * Counts taps on the version label. It survives repeated onStart calls, because onStart only
     * replaces the listener, and it resets to 0 whenever an export starts.
     */
    private int countClick = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sobre);

        TextView textViewBuild = findViewById(R.id.textViewBuild);
        compartilharButton = findViewById(R.id.buttonCompartilhar);
        frameworkButton = findViewById(R.id.buttonFramework);
        textViewVersion = findViewById(R.id.textViewVersion);
        avaliarButton = findViewById(R.id.buttonAvaliar);
        tangerinoButton = findViewById(R.id.buttonSite);

        // Both labels take their values from BuildConfig through format strings, so they always
        // match the installed build.
        textViewVersion.setText(getString(R.string.general_version, BuildConfig.VERSION_NAME));
        textViewBuild.setText(getString(R.string.general_build, BuildConfig.VERSION_CODE));

        // getSupportActionBar returns null when the theme has no action bar, so the title and up
        // arrow are set only when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("PontoApp");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Cinco toques na versão exportam o banco de dados
        textViewVersion.setOnClickListener(v -> {
            // Taps one to four raise the count to 4. The fifth tap makes it 5, which exceeds 4, so
            // the count resets and the export runs. The sixth tap starts again from 1.
            if (++countClick > 4) {
                countClick = 0;
                executeTask(new LogExportTask(this));
            }
        });

        frameworkButton.setOnClickListener(view -> {
            Uri url = Uri.parse("http://app-vendor.example/politica-de-privacidade/");
            startActivity(new Intent(Intent.ACTION_VIEW, url));
        });

        tangerinoButton.setOnClickListener(view -> {
            Uri url = Uri.parse("http://www.app-vendor.example/");
            startActivity(new Intent(Intent.ACTION_VIEW, url));
        });

        compartilharButton.setOnClickListener(view -> {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.framework.tangerino");

            // When no app can receive the chooser's intent, startActivity throws
            // ActivityNotFoundException, and the user gets a failure toast instead of a crash.
            try {
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.activity_registro_empregador_compartilhar)));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, getString(R.string.activity_registro_empregador_falha_compartilhamento), Toast.LENGTH_LONG).show();
            }
        });

        avaliarButton.setOnClickListener(view -> {
            // Only a store app handles the market scheme. When none is installed, the catch opens
            // the same listing over https in a browser.
            Uri uri = Uri.parse("market://details?id=com.framework.tangerino");
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException ex) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.framework.tangerino")));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item closes the screen, not only the up arrow.
        finish();
        return true;
    }

    @Override
    protected int getLayoutResource() {
        // Returns the same layout that onCreate sets directly.
        return R.layout.activity_sobre;
    }
}
