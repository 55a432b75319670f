package com.vivo.advv.vaf.virtualview.event;

/** Stand-in for the vivo ad SDK's template engine: what handles a template's events (true: handled). */
public interface IEventProcessor {
    boolean process(EventData data);
}
