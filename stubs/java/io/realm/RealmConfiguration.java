/*
 * Stand-in for Realm's RealmConfiguration (io.realm). The in-memory store of Realm.java keeps no
 * file and has nothing to migrate, so the builder's settings change nothing.
 */
package io.realm;

public class RealmConfiguration {

    public static class Builder {
        public Builder name(String name) {
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
