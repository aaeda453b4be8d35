/*
 * Adds nothing to FileProvider; all file-sharing behavior is inherited.
 */
package com.allen.calculator2.ad_banner;

import androidx.core.content.FileProvider;

public class DownloadProvider extends FileProvider {

}
