// Stand-in for Stetho's InspectorModulesProvider: the Chrome developer-tools domains a debug build exposes.
package com.facebook.stetho;

public interface InspectorModulesProvider {
}
