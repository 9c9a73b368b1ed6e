/*
 * Activity that closes itself right away in onCreate, so it shows no screen.
 */
package tv.telvaza.logger;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); finish();
    }

}
