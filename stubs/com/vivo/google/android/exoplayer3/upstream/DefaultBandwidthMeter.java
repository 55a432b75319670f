package com.vivo.google.android.exoplayer3.upstream;

/** Stand-in for the vivo ad SDK's video player fork: the bandwidth meter that sources share. */
public class DefaultBandwidthMeter {
}
