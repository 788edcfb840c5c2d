/*
 * Holds one UserInfo in a static field that the whole app shares.
 */
package com.lorrilin.gladiatortennis.App;

import com.lorrilin.gladiatortennis.user.UserInfo;

public class AppContext {


    public static UserInfo userInfo = new UserInfo();

    public AppContext() {
    }
}
