// Stand-in for Stetho (Facebook's debug bridge to Chrome's developer tools), which a debug build of the app
// starts. Nothing here opens a developer-tools socket: the stand-in builds the initializer and keeps, for the
// process, the dumpapp plugins and inspector modules that the app gave it.
package com.facebook.stetho;

import android.content.Context;

import java.util.Collections;

public final class Stetho {
    private static volatile Initializer initializer;

    private Stetho() {
    }

    public static InitializerBuilder newInitializerBuilder(Context context) {
        return new InitializerBuilder(context);
    }

    public static InspectorModulesProvider defaultInspectorModulesProvider(Context context) {
        return new InspectorModulesProvider() {
        };
    }

    /** The dumpapp plugins that Stetho brings itself (none in the stand-in). */
    public static DumperPluginsProvider defaultDumperPluginsProvider(Context context) {
        return Collections::emptyList;
    }

    public static void initialize(Initializer initializer) {
        Stetho.initializer = initializer;
    }

    public static final class InitializerBuilder {
        private final Context context;
        private InspectorModulesProvider inspectorModules;
        private DumperPluginsProvider dumperPlugins;

        InitializerBuilder(Context context) {
            this.context = context;
        }

        public InitializerBuilder enableWebKitInspector(InspectorModulesProvider provider) {
            this.inspectorModules = provider;
            return this;
        }

        public InitializerBuilder enableDumpapp(DumperPluginsProvider provider) {
            this.dumperPlugins = provider;
            return this;
        }

        public Initializer build() {
            return new Initializer(context, inspectorModules, dumperPlugins);
        }
    }

    public static final class Initializer {
        private final Context context;
        private final InspectorModulesProvider inspectorModules;
        private final DumperPluginsProvider dumperPlugins;

        Initializer(Context context, InspectorModulesProvider inspectorModules, DumperPluginsProvider dumperPlugins) {
            this.context = context;
            this.inspectorModules = inspectorModules;
            this.dumperPlugins = dumperPlugins;
        }
    }
}
