/*
 * Stand-in of the platform's log service: keeps each entry for the host to read back, and fails
 * with the error the host set, as a log store outage would.
 */
package kd.bos.servicehelper.log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.log.api.AppLogInfo;

public class LogServiceHelper {

    private static final List<AppLogInfo> LOGS = new CopyOnWriteArrayList<>();

    private static volatile RuntimeException failure;

    public static void addLog(AppLogInfo appLogInfo) {
        if (failure != null) {
            throw failure;
        }
        LOGS.add(appLogInfo);
    }

    /**
     * The entry takes the view's app and form.
     */
    public static void addLog(IFormView view, String opName, String opDescription) {
        FormShowParameter parameter = view.getFormShowParameter();
        AppLogInfo appLogInfo = new AppLogInfo();
        appLogInfo.setBizAppID(parameter.getAppId());
        appLogInfo.setBizObjID(parameter.getFormId());
        appLogInfo.setOpName(opName);
        appLogInfo.setOpDescription(opDescription);
        addLog(appLogInfo);
    }

    public static List<AppLogInfo> getLogs() {
        return LOGS;
    }

    public static void setFailure(RuntimeException failure) {
        LogServiceHelper.failure = failure;
    }
}
