/*
 * Stand-in for the live-video SDK's native library (Routine's native methods), for runs under Robolectric:
 * a shadow of com.gensee.routine.Routine, registered in src/test/resources/robolectric.properties
 * (shadows=), so Routine's own Java runs as written while its natives do here what the native side and
 * the room servers (LiveServer) do: create the routine, init with the site's key, join the room as the
 * signed-in user and fire the room's events in order (room joined, chat enabled, a document page ready,
 * the teacher's video, the teacher's chat lines), take the user's chat into the room, speaker on and off,
 * leave and release. Events arrive on a thread of the routine, as from the native side. Natives not
 * listed here answer Robolectric's defaults (false, 0, null).
 */
package com.gensee.stub;

import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;
import com.gensee.routine.IRTEvent;
import com.gensee.routine.Routine;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

@Implements(Routine.class)
public class ShadowRoutine {

    private static final AtomicLong HANDLES = new AtomicLong();
    private static final int DOC_ID = 1;

    private ExecutorService events;
    private LiveServer.Session session;
    private UserInfo self;
    private UserInfo teacher;
    private boolean joined;

    private IRTEvent.IRoomEvent roomEvent;
    private IRTEvent.IChatEvent chatEvent;
    private IRTEvent.IAudioEvent audioEvent;
    private IRTEvent.IVideoEvent videoEvent;
    private IRTEvent.IDocEvent docEvent;

    /** Runs an event on the routine's event thread; nothing is delivered once released. */
    private synchronized void fire(Runnable event) {
        if (events != null) {
            events.execute(event);
        }
    }

    @Implementation
    protected synchronized long createRTRoutine(String logPath) {
        events = Executors.newSingleThreadExecutor();
        session = null;
        joined = false;
        return HANDLES.incrementAndGet();
    }

    @Implementation
    protected synchronized void routineRelease() {
        if (session != null) {
            session.room.leave(self.getId());
        }
        session = null;
        joined = false;
        if (events != null) {
            events.shutdownNow();
            events = null;
        }
    }

    @Implementation
    protected void heartBeat() {
    }

    @Implementation
    protected void setRoomEvent(IRTEvent.IRoomEvent e) {
        roomEvent = e;
    }

    @Implementation
    protected void setChatEvent(IRTEvent.IChatEvent e) {
        chatEvent = e;
    }

    @Implementation
    protected void setAuidoEvent(IRTEvent.IAudioEvent e) {
        audioEvent = e;
    }

    @Implementation
    protected void setVideoEvent(IRTEvent.IVideoEvent e) {
        videoEvent = e;
    }

    @Implementation
    protected void setDocEvent(IRTEvent.IDocEvent e) {
        docEvent = e;
    }

    /** The key is the site's answer to RtComp: {"site", "number", "token"}. */
    @Implementation
    protected synchronized boolean initWithParam(String json) {
        LiveServer server = LiveServer.current();
        try {
            session = server == null ? null : server.session(new JSONObject(json).getString("token"));
        } catch (JSONException e) {
            session = null;
        }
        if (session == null || events == null) {
            return false;
        }
        final LiveServer.Room room = session.room;
        self = user(session.userId, session.nickName, UserInfo.RoleType.ROLE_ATTENDEE);
        teacher = user(room.teacherId, room.teacherName, UserInfo.RoleType.ROLE_HOST | UserInfo.RoleType.ROLE_PRESENT);
        fire(new Runnable() {
            @Override
            public void run() {
                roomEvent.OnSettingSet("training.class.id", room.number);
                roomEvent.OnSettingSet("training.user.my.id", String.valueOf(self.getId()));
                roomEvent.OnSettingSet("training.user.my.name", self.getName());
                roomEvent.OnSettingSet("training.class.name", room.subject);
                roomEvent.OnInit(true);
            }
        });
        return true;
    }

    @Implementation
    protected synchronized boolean join() {
        if (session == null) {
            return false;
        }
        final LiveServer.Room room = session.room;
        final int result = room.join(self.getId(), self.getName());
        joined = result == LiveServer.JOINED;
        fire(new Runnable() {
            @Override
            public void run() {
                if (result != LiveServer.JOINED) {
                    roomEvent.OnRoomJoin(result, 0, false);
                    return;
                }
                roomEvent.OnRoomJoin(0, self.getId(), false);
                roomEvent.OnRoomUserJoin(teacher);
                roomEvent.OnRoomPublish(State.S_RUNNING);
                chatEvent.OnChatJoinConfirm(true);
                chatEvent.OnChatMyselfEnable(true);
                audioEvent.onAudioJoinConfirm(true);
                docEvent.onDocJoinConfirm(true);
                docEvent.onDocOpened(new PduDoc(DOC_ID));
                for (int i = 0; i < room.pages.size(); i++) {
                    docEvent.onDocPageReady(DOC_ID, new PduPage(i + 1, room.subject),
                            room.pages.get(i).getBytes(Charset.forName("UTF-8")));
                }
                videoEvent.onVideoJoinConfirm(true);
                videoEvent.onVideoActived(teacher, true);
                for (String line : room.teacherLines) {
                    room.chat(teacher.getName(), line);
                    chatEvent.OnChatWithPublic(teacher, line, line);
                }
            }
        });
        return true;
    }

    @Implementation
    protected synchronized UserInfo getMyUserInfo() {
        return joined ? self : null;
    }

    @Implementation
    protected synchronized UserInfo getUserInfoByID(long userId) {
        if (self != null && self.getId() == userId) {
            return self;
        }
        return teacher != null && teacher.getId() == userId ? teacher : null;
    }

    /** The room takes the line into its public chat; the sender's SDK shows it itself. */
    @Implementation
    protected synchronized boolean chatWithPublic(String content, String rich) {
        if (!joined) {
            return false;
        }
        session.room.chat(self.getName(), content);
        return true;
    }

    @Implementation
    protected synchronized boolean audioOpenSpeaker() {
        if (!joined) {
            return false;
        }
        fire(new Runnable() {
            @Override
            public void run() {
                audioEvent.onAudioSpeakerOpened();
            }
        });
        return true;
    }

    @Implementation
    protected synchronized boolean audioCloseSpeaker() {
        if (!joined) {
            return false;
        }
        fire(new Runnable() {
            @Override
            public void run() {
                audioEvent.onAudioSpeakerClosed();
            }
        });
        return true;
    }

    @Implementation
    protected synchronized boolean videoDisplayVideo(long userId) {
        final UserInfo user = getUserInfoByID(userId);
        if (!joined || user == null) {
            return false;
        }
        fire(new Runnable() {
            @Override
            public void run() {
                videoEvent.onVideoDisplay(user);
            }
        });
        return true;
    }

    @Implementation
    protected synchronized boolean videoUndisplayVideo(final long userId) {
        if (!joined) {
            return false;
        }
        fire(new Runnable() {
            @Override
            public void run() {
                videoEvent.onVideoUndisplay(userId);
            }
        });
        return true;
    }

    @Implementation
    protected synchronized boolean leave(boolean exit) {
        if (!joined) {
            return false;
        }
        joined = false;
        session.room.leave(self.getId());
        fire(new Runnable() {
            @Override
            public void run() {
                roomEvent.OnRoomLeave(0);
            }
        });
        return true;
    }

    private static UserInfo user(long id, String name, int role) {
        UserInfo user = new UserInfo();
        user.setId(id);
        user.setName(name);
        user.setRole(role);
        user.setStrUserData("");
        return user;
    }
}
