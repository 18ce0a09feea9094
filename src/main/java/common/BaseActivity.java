/*
 * Reads the theme id, which defaults to 0 when the extra is absent, and applies it before
 * super.onCreate, since setTheme must come before any view is inflated.
 */
package common;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the consent screens: applies the theme passed in the "theme" extra, if any. */
public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent() != null ? getIntent().getIntExtra("theme", 0) : 0;
        // 0 is never a valid resource id, so it means no theme.
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
    }
}
