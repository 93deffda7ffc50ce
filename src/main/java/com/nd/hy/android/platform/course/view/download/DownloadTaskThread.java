/*
 * Background step that turns a resource into a download task. It builds a JSON extra holding the
 * resource type, the serialized course info and resource, an optional target id and the caller's
 * extra entries. It then adds a request to the DownloadManager and starts the task unless it is
 * already completed. The "TYPE_id" description together with DownloadUtils.extraData identifies
 * the task, and TaskMatcher queries that same pair.
 */
package com.nd.hy.android.platform.course.view.download;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.DownloadRequest;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

final class DownloadTaskThread extends Thread {

    final private PlatformResource resource;
    final private PlatformCourseInfo courseInfo;
    final private HashMap extraMap;

    DownloadTaskThread(PlatformResource resource, PlatformCourseInfo courseInfo, HashMap extraMap) {
        this.resource = resource;
        this.courseInfo = courseInfo;
        this.extraMap = extraMap;
    }

    @Override
    public void run() {

        // Same "TYPE_id" string that findDownloadTask queries; for example, VIDEO with id 42 gives
        // "VIDEO_42".
        String description = DownloadUtils.buildTaskDescription(resource.getType(), resource.getResourceId());

        JSONObject jsonExtra = new JSONObject();
        try {
            jsonExtra.put("repoExtraDataType", resource.getType().name());
            jsonExtra.put("repoExtraDataPlatformCourseInfo", DownloadUtils.getObjectMapper().writeValueAsString(courseInfo));
            // The target id is copied only when the course extra data contains that key.
            if (courseInfo.getExData().containsKey("targetId")) {
                jsonExtra.put("repoExtraDataTargetId", courseInfo.getExData().get("targetId"));
            }
            jsonExtra.put("repoExtraDataPlatformResource", DownloadUtils.getObjectMapper().writeValueAsString(resource));
            if (extraMap != null) {
                for (String key : (Set<String>) extraMap.keySet()) {
                    // Strings and boxed primitives go in as plain JSON values; any other object is
                    // written by Jackson as a JSON string and nested as a string. Caller keys
                    // equal to the repoExtraData names overwrite those entries because they are
                    // put later.
                    if (extraMap.get(key) instanceof String || DownloadUtils.isPrimitiveWrapper(extraMap.get(key).getClass())) {
                        jsonExtra.put(key, extraMap.get(key));
                    } else {
                        jsonExtra.put(key, DownloadUtils.getObjectMapper().writeValueAsString(extraMap.get(key)));
                    }
                }
            }
        } catch (JSONException jex) {
            // After a failure, the trace is printed and the task is still added with whatever
            // entries were put before it.
            jex.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        // The repository key is the type name plus the resource id, carrying the JSON extra;
        // extraData is the value shared through DownloadUtils.
        DownloadTask task = DownloadManager.getInstance().addTask(DownloadRequest.create()
                .setTitle(resource.getTitle())
                .setDescription(description)
                .setExtraData(DownloadUtils.extraData)
                .setRepository(resource.getType().name(), resource.getResourceId(), jsonExtra.toString())
                .setTaskQuery(new TaskMatcher(this, description)));

        // A null task, or one already completed, is not started again.
        if (task != null && task.getStatus() != DownloadStatus.STATUS_COMPLETED) {
            DownloadManager.getInstance().startTask(task.getTaskId());
        }
    }
}
