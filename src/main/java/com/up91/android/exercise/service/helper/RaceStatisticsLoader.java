/*
 * Fetches the race statistics for the current user's id and the given exercise id from the app
 * server, and returns the response data.
 */
package com.up91.android.exercise.service.helper;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.up91.android.exercise.service.api.AppClient;
import com.up91.android.exercise.service.model.race.RaceStatistics;

public class RaceStatisticsLoader {

    public static RaceStatistics getRaceStatistics(int exerciseId) {
        return AppClient.INSTANCE.getApi().getRaceStatistics(AssistModule.INSTANCE.getUserState().getUserId(),exerciseId).getData();

    }
}
