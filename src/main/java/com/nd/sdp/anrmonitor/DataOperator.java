/*
 * Uploads every stored block package as one Rx chain. It lists the package folders, reads each
 * block.txt into a BlockMonitorBean, zips the extends folder, gets a token named after the zip and
 * sends the zip. It then sets the bean's extra zip path from the token and dentry id, posts the
 * bean, and deletes the package folder. Each package yields one Boolean: false when the bean is
 * null, otherwise the delete result. An error at any step ends the whole merged stream.
 */
package com.nd.sdp.anrmonitor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.mars.smartbaseutils.utils.d;
import com.mars.smartbaseutils.utils.e;
import com.nd.apm.PlutoApmConfig;
import com.nd.apm.collect.resp.CollectionResp;
import com.nd.apm.cs.a_2;
import com.nd.apm.cs.b_2;
import com.nd.apm.cs.bean.Dentry;
import com.nd.apm.cs.bean.GetTokenEntity;
import com.nd.apm.cs.c;
import com.nd.sdp.anrmonitor.bean.BlockMonitorBean;
import com.nd.sdp.anrmonitor.dao.BlockMonitorDao;
import com.nd.sdp.anrmonitor.dao.BlockMonitorReq;
import com.nd.sdp.anrmonitor.dao.GetBlockCSTokenDao;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;

public class DataOperator {
    /**
     * One token DAO is created lazily and shared by every package; its file name is reset before
     * each use.
     */
    private c getCSTokenDao = null;

    private e jackJsonParser = new e();

    public Observable<Boolean> uploadAll(final Context context, final PlutoApmConfig plutoApmConfig){
        // flatMap runs one inner chain per package folder and merges their results into the single
        // stream.
        return getZipFileList(context).flatMap(new Func1<File, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(File file) {
                String json = BlockFileManager.readBlockContent(file);
                BlockMonitorBean bean = null;
                try {
                    // A parse failure is printed and leaves bean null; that package is passed over.
                    bean = jackJsonParser.a(json,BlockMonitorBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (bean == null) {
                    // The package folder is left on disk, and the stream goes on with the other
                    // packages.
                    return Observable.just(false);
                }
                return uploadSingle(context, plutoApmConfig, bean, file);
            }
        });
    }

    /**
     * 获取所有的 block 文件夹列表
     */
    private Observable<File> getZipFileList(final Context context) {
        return Observable.create(new Observable.OnSubscribe<ArrayList<File>>() {
                         @Override
                         public void call(Subscriber<? super ArrayList<File>> subscriber) {
                             ArrayList<File> files = BlockFileManager.getBlockArray(context);
                             // When f.a(files) is true the stream errors with "block file list is
                             // empty...", which reaches BlockLoader's failure callback instead of
                             // completing empty.
                             if(com.mars.smartbaseutils.utils.f.a(files)){
                                 subscriber.onError(new Exception("block file list is empty..."));
                             } else {
                                 subscriber.onNext(files);
                             }
                             subscriber.onCompleted();
                         }
        }).flatMapIterable(new Func1<ArrayList<File>, Iterable<File>>() {
            @Override
            public Iterable<File> call(ArrayList<File> files) {
                return files;
            }
        });
    }

    public Observable<Boolean> uploadSingle(final Context context, final PlutoApmConfig plutoApmConfig, final BlockMonitorBean blockMonitorBean, final File blockPackage){
        return uploadCSObservable(context, plutoApmConfig, blockPackage).flatMap(new Func1<Pair<Dentry, GetTokenEntity>, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Pair<Dentry, GetTokenEntity> data) {
                BlockMonitorBean blockMonitor = blockMonitorBean;
                Dentry dentry = data.first;
                GetTokenEntity token = data.second;
                // A null or empty token id becomes "" before the zip url is built.
                String tokenId = TextUtils.isEmpty(token.getData().e()) ? "" : token.getData().e();
                String zipUrl = a_2.a(tokenId, dentry.getDentry_id());
                // The url is set on the bean before the request is built, so the posted record
                // carries it.
                blockMonitor.setExtra_zip_path(zipUrl);
                BlockMonitorReq req = new BlockMonitorReq(context, plutoApmConfig, blockMonitorBean);
                // The folder is deleted only after the record post emits a response; if the post
                // fails the package stays for a later upload.
                return new BlockMonitorDao(context, plutoApmConfig).getObservable(req)
                        .flatMap(new Func1<CollectionResp, Observable<Boolean>>() {
                            @Override
                            public Observable<Boolean> call(CollectionResp collectionResp) {
                                return deleteFileObservable(blockPackage);
                            }
                        });
            }
        });
    }

    private Observable<Pair<Dentry,GetTokenEntity>> uploadCSObservable(final Context context,
                                                                final PlutoApmConfig plutoApmConfig,
                                                                final File file) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // A zip failure is logged and sent to onError, which fails this package's
                    // chain before any token request.
                    String zipPath = BlockFileManager.zipExtends(file);
                    com.nd.apm.a_2.a("DataOperator zip extend folder , zipPath = "+zipPath);
                    subscriber.onNext(zipPath);
                } catch (Exception e) {
                    com.nd.apm.a_2.a("DataOperator zip extend folder failed , error = " + (e != null ? e.getMessage() : ""));
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).flatMap(new Func1<String, Observable<Pair<Dentry, GetTokenEntity>>>() {
            @Override
            public Observable<Pair<Dentry, GetTokenEntity>> call(String zipPath) {

                final File zipCrashExtendFile = BlockFileManager.getBlockZip(file);
                // The upload name pairs the zip name with the uid, e.g. uid "42" gives
                // "extends.zip_42_extend.zip".
                final String originZipFileName = BlockFileManager.getBlockZipX(zipCrashExtendFile, plutoApmConfig.getUid());
                //获取 token
                c getTokenDao = getCSTokenDao(context, plutoApmConfig, originZipFileName);
                return getTokenDao.getObservable(null)
                        .flatMap(new Func1<GetTokenEntity, Observable<Pair<Dentry, GetTokenEntity>>>() {//获取token成功，开始上传 zip
                            @Override
                            public Observable<Pair<Dentry, GetTokenEntity>> call(GetTokenEntity token) {
                                com.nd.apm.a_2.a("DataOperator upload cs server ");
                                // The send is built from the token, the zip file and the upload
                                // name; the zip operator pairs its Dentry with the same token
                                // because the next step needs both.
                                Observable<Dentry> sendZipObservable = new b_2(token, zipCrashExtendFile, originZipFileName).getObservable(null);

                                return Observable.zip(sendZipObservable, Observable.just(token),
                                        new Func2<Dentry, GetTokenEntity, Pair<Dentry, GetTokenEntity>>() {
                                            @Override
                                            public Pair<Dentry, GetTokenEntity> call(Dentry res1, GetTokenEntity res2) {
                                                return new Pair<>(res1,res2);
                                            }
                                        });
                            }
                        });
            }
        });
    }

    /**
     * 获取上传 zip 到 CS 服务所需要的 token
     */
    private c getCSTokenDao(Context context, PlutoApmConfig plutoApmConfig, String zipName) {
        com.nd.apm.a_2.a("DataOperator getCSTokenDao");
        // The DAO is created on the first call only; later calls reuse it with the context and
        // config from that first call.
        if (getCSTokenDao == null) {
            getCSTokenDao = new GetBlockCSTokenDao(context, plutoApmConfig);
        }
        getCSTokenDao.setFileFullName(zipName);
        return getCSTokenDao;
    }


    private Observable<Boolean> deleteFileObservable(final File folder) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // The result of d.a(folder) is both logged and emitted, and it becomes this
                // package's Boolean in uploadAll.
                boolean result = d.a(folder);
                com.nd.apm.a_2.a("delete block file " + folder.getName() +", result is " + result);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });
    }
}
