/*
 * Declares fragment replacement in a container and back navigation for routers.
 */
package com.mivevex.scstock.Route;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

public interface FragmentRouter {

    void replace(@IdRes int container, Fragment fragment);

    void back();
}
