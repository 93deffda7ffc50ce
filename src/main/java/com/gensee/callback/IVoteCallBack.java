/*
 * Declares no methods, so VoteEventImpl has nothing to forward to it.
 */
package com.gensee.callback;

public interface IVoteCallBack {
}
