package com.vivo.mobilead.model;

/** Stand-in for the vivo ad SDK's privacy controller that the app may subclass; the game overrides nothing. */
public abstract class VCustomController {
}
