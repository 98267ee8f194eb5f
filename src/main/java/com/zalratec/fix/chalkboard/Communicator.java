/*
 * Declares one callback that hands an integer position to its implementer.
 */
package com.zalratec.fix.chalkboard;

public interface Communicator {
    void sendData(int position);
}
