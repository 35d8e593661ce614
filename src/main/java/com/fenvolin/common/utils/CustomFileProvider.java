/*
 * A FileProvider subclass that adds no behaviour; all sharing logic is inherited.
 */
package com.fenvolin.common.utils;

import androidx.core.content.FileProvider;

public class CustomFileProvider extends FileProvider {

}
