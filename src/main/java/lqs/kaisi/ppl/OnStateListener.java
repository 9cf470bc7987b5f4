/*
 * Callback interface for being told of a new integer state.
 */
package lqs.kaisi.ppl;

public interface OnStateListener {
	void OnStateChanged(int nNewState);
}
