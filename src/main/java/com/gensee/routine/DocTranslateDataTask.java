/*
 * Carries one page for a file handle: its handle, width, height, bit count, title and full text,
 * animation config, comment and raw bytes. doTask passes all of these to Routine.docTranslataData
 * and sends the outcome to the callback if one is present. DocTranslateBeginTask and
 * DocTranslateEndTask take the same fileHandle.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class DocTranslateDataTask implements IGSTask {
    private final int fileHandle;
    private final int pageHandle;
    private final int pageWidth;
    private final int pageHeight;
    private final int bitCount;
    private final String titleText;
    private final String fullText;
    private final String aniCfg;
    private final String pageComment;
    /**
     * Stored by reference, not copied, so any change the caller makes to the array before doTask
     * runs reaches Routine.
     */
    private final byte[] data;
    private final OnTaskRet taskRet;
    final Routine routine;

    DocTranslateDataTask(Routine routine, int fileHandle, int pageHandle, int pageWidth, int pageHeight, int bitCount,
                         String titleText, String fullText, String aniCfg, String pageComment, byte[] data, OnTaskRet
                                 onTaskRet) {
        this.routine = routine;
        this.fileHandle = fileHandle;
        this.pageHandle = pageHandle;
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
        this.bitCount = bitCount;
        this.titleText = titleText;
        this.fullText = fullText;
        this.aniCfg = aniCfg;
        this.pageComment = pageComment;
        this.data = data;


        this.taskRet = onTaskRet;
    }

    /**
     * Arguments go to Routine in the same order the constructor took them; the callback label
     * spells the method as docTranslataData.
     */
    @Override
    public int doTask() {
        boolean ret =
                routine.docTranslataData(fileHandle, pageHandle, pageWidth, pageHeight, bitCount, titleText, fullText,
                        aniCfg, pageComment, data);
        if (null != taskRet) taskRet.onTaskRet(ret, 0, "docTranslataData");
        return 0;
    }
}
