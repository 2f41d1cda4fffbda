/*
 * Declares three no-argument callbacks: handSuccess, handFail and downHand.
 */
package com.lanberio.callback;

public interface RaiseHandCallback {

        public void handSuccess();

        public void handFail();

        public void downHand();


}
