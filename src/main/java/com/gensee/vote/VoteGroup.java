package com.gensee.vote;

/**
 * A vote (questionnaire) of the room.
 */
public class VoteGroup {
}
