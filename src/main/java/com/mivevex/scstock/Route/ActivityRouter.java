/*
 * Declares activity launches from an intent, with or without extras, or from a target class.
 */
package com.mivevex.scstock.Route;

import android.content.Intent;
import android.os.Bundle;

public interface ActivityRouter {

    void startActivity(Intent intent, Bundle bundle);

    void startActivity(Intent intent);

    void startActivity(Class newActivity, Bundle bundle);
}
