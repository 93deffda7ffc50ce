/*
 * Feeds block-monitor settings to BlockCanaryContext from the bridge's PlutoApmConfig, and falls
 * back to fixed defaults when the bridge or its config is null. The bridge is set once in the
 * constructor. On each reported block, onBlock runs the parent hook and then writes one package
 * folder in order: the bean string returned by e.a, then a logcat capture, then strategy files.
 */
package com.nd.sdp.anrmonitor;

import android.content.Context;

import com.mars.smartbaseutils.utils.e;
import com.nd.apm.PlutoApmConfig;
import com.nd.apm.QCType;
import com.nd.apm.bridge.ILoaderBridge;
import com.nd.apm.utils.a_2;
import com.nd.pluto.apm.extend.strategy.UserStrategy;
import com.nd.sdp.anrmonitor.bean.BlockMonitorBean;
import com.nd.sdp.anrmonitor.core.BlockCanaryContext;
import com.nd.sdp.anrmonitor.core.internal.BlockInfo;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class BlockContext extends BlockCanaryContext {

    private static final String TAG = "BlockContext";
    private DataOperator dataUploader = new DataOperator();

    private ILoaderBridge bridge;

    public BlockContext(ILoaderBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public String provideUid() {
        // When there is no config this returns the string "-1"; otherwise it returns the config's
        // uid unchanged.
        long result = -1;
        PlutoApmConfig plutoApmConfig = null;
        if (bridge != null && bridge.getPlutoApmConfig() != null) {
            plutoApmConfig = bridge.getPlutoApmConfig();
        }
        if (plutoApmConfig != null) {
            return plutoApmConfig.getUid();
        } else {
            return result + "";
        }
    }

    @Override
    public String provideNetworkType() {
        // A true result from a_2.a maps to "wifi" and anything else maps to "mobile".
        boolean isWifi = a_2.a(ApplicationContext());
        return isWifi ? "wifi" : "mobile";
    }

    @Override
    public long provideBlockThreshold() {
        // The 5000 ms default applies only when the bridge or its config is null; a config value
        // is returned as is, including zero.
        long result = 5000L;
        PlutoApmConfig plutoApmConfig = null;
        if (bridge != null && bridge.getPlutoApmConfig() != null) {
            plutoApmConfig = bridge.getPlutoApmConfig();
        }
        if (plutoApmConfig != null) {
            return plutoApmConfig.getBlockThreshold();
        } else {
            return result;
        }
    }

    @Override
    public List<String> concernPackages() {
        return super.provideWhiteList();
    }

    @Override
    public List<String> provideWhiteList() {
        return super.provideWhiteList();
    }

    @Override
    public boolean stopWhenDebugging() {
        // Returning false keeps block detection running while a debugger is attached.
        return false;
    }

    @Override
    public void onBlock(Context context, BlockInfo blockInfo) {
        // The parent hook runs first, even when context or blockInfo is null; the package is
        // written only when both are non-null.
        super.onBlock(context, blockInfo);
        if (context != null && blockInfo != null) {

            if (bridge != null) {
                try {
                    BlockMonitorBean blockMonitorBean = new BlockMonitorBean();
                    blockMonitorBean.init(context, blockInfo, bridge);

                    // This only builds a path, apm_block/<current millis>; two blocks in the same
                    // millisecond would share the folder.
                    File blockPackage = BlockFileManager.createNewBlockPackage(context);

                    e mapper = new e();
                    String data = mapper.a(blockMonitorBean);
                    BlockFileManager.saveBlockInfo(context, blockPackage.getAbsolutePath(), data);

                    // The record is saved before these steps, and all of them share one try block,
                    // so an IOException from logcat skips the strategy files.
                    collectLogcatAndSave(context, blockPackage);
                    collectStrategyAndSave(context, blockPackage);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                com.nd.apm.a_2.a("onBlock : bridge is null");
            }
        }
    }

    /**
     * 收集 logcat 并保存到本地
     *
     * @param blockFolder 新的 block 文件夹地址
     * @throws IOException
     */
    private void collectLogcatAndSave(Context context, File blockFolder) throws IOException {
        // At most 500 is passed together with the path of extends/logcat.txt inside the package.
        int maxLine = 500;
        File logcatFile = BlockFileManager.createLogcatFile(context, blockFolder.getAbsolutePath());
        com.nd.apm.a_2.a(logcatFile.getAbsolutePath(), maxLine);
    }

    /**
     * 收集 攻略 并保存到本地
     *
     * @param blockFolder 新的 block 文件夹地址
     */
    private void collectStrategyAndSave(Context context, File blockFolder) {

        // Of the strategies returned by manager.a(), only those of type BLOCK are written, one
        // file per strategy name.
        com.nd.pluto.apm.extend.strategy.a_2 manager = new com.nd.pluto.apm.extend.strategy.a_2();
        List<UserStrategy> strategies = manager.a();
        //最多只收集5个攻略
        if (strategies.size() >= 5) {
            strategies = strategies.subList(0, 5);
        }
        for (UserStrategy strategy : strategies) {
            if (strategy.getType() == QCType.BLOCK) {
                try {
                    BlockFileManager.saveStrategyFile(context, blockFolder.getAbsolutePath(), strategy.getName(), strategy.getReportExtra());
                } catch (IOException e) {
                    // A failed strategy file is printed and the loop goes on to the next one.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean displayNotification() {
        return false;
    }

    @Override
    public String provideQualifier() {
        return "";
    }
}
