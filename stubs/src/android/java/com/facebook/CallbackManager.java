// Stand-in for the Facebook login SDK (not served by the registry): the manager a login's
// answer goes through.
package com.facebook;

/** Stand-in: carries a login's answer to the callback registered with it (see LoginManager). */
public interface CallbackManager {

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() { };
        }
    }
}
