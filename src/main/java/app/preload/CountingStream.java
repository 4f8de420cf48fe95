/*
 * Pairs an input stream with a byte offset that its readers advance themselves.
 */
package app.preload;

import java.io.InputStream;

public final class CountingStream { public int position; public final InputStream stream; public CountingStream(InputStream inputStream) { this.stream = inputStream; this.position = 0; } }
