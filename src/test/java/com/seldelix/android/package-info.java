/**
 * The tests keep the JVM's own TLS (Conscrypt off): the stand-in server runs in the same JVM and
 * its TLS fails once Conscrypt is installed.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
package com.seldelix.android;

import org.robolectric.annotation.ConscryptMode;
