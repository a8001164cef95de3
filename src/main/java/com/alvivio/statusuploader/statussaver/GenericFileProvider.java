/*
 * An empty FileProvider subclass, so it behaves exactly like FileProvider.
 */
package com.alvivio.statusuploader.statussaver;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
