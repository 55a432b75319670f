/*
 * Subclasses FileProvider and adds nothing, so it behaves like the library class.
 */
package com.norrero;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {


}
