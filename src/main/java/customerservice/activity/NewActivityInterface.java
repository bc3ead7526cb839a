/*
 * Declares how a screen starts another activity, with or without a request code, and how it
 * finishes with an OK result Bundle.
 */
package customerservice.activity;

import android.os.Bundle;

public interface NewActivityInterface {


    public void openActivity(Class<?> activityClass, Bundle bundle);


    public void openActivityForResult(Class<?> activityClass, int requestCode, Bundle bundle);

    public void setResultOk(Bundle bundle);


}
