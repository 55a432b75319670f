package com.vivo.google.android.exoplayer3.upstream;

/** Stand-in for the vivo ad SDK's video player fork: media data read from a local file. */
public class FileDataSource implements DataSource {
}
