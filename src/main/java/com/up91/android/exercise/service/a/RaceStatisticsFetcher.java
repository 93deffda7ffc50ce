/*
 * Fetches race statistics for the current user's id and a given race from the app server,
 * returning only the response's data.
 */
package com.up91.android.exercise.service.a;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.up91.android.exercise.service.api.AppClient;
import com.up91.android.exercise.service.model.race.RaceStatistics;

public class RaceStatisticsFetcher {
    public static RaceStatistics getRaceStatistics(int raceId) {
        return AppClient.INSTANCE.getApi().getRaceStatistics(AssistModule.INSTANCE.getUserState().getUserId(), raceId).getData();
    }
}
