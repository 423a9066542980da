/*
 * Adds no behaviour of its own; all file-sharing logic comes from the support library
 * FileProvider.
 */
package com.meltelio.selfupdate;

import android.annotation.SuppressLint;
import android.support.v4.content.FileProvider;

@SuppressLint({"BadSuperClassContentProvider.SecureContentProvider"})
public class ApkFileProvider extends FileProvider {
}
