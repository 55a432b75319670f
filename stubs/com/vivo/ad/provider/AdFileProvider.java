package com.vivo.ad.provider;

import androidx.core.content.FileProvider;

/** Stand-in for the vivo ad SDK's file provider (hands downloaded APKs to the installer): androidx's FileProvider. */
public class AdFileProvider extends FileProvider {
}
