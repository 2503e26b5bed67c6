/*
 * Checks that the log helper writes app log entries through LogServiceHelper, whose getLogs
 * exposes the written entries and whose setFailure makes writing throw. Each entry holds the app
 * id, the form id, the operation name, and a description made of the operation plus 成功 or 失败. The
 * log list is static and shared by all the tests, so they read the last entry or compare counts
 * rather than absolute sizes.
 */
package kd.swc.hsbp.formplugin.web;

import static example.Example.openList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import kd.bos.exception.KDBizException;
import kd.bos.form.FormShowParameter;
import kd.bos.log.api.AppLogInfo;
import kd.bos.mvc.form.FormView;
import kd.bos.servicehelper.log.LogServiceHelper;

import org.junit.jupiter.api.Test;

class SWCLogServiceHelperTest {

    /**
     * The helper appends, so the last element is the entry the call just wrote.
     */
    private static AppLogInfo lastLog() {
        List<AppLogInfo> logs = LogServiceHelper.getLogs();
        return logs.get(logs.size() - 1);
    }

    @Test
    void successAndErrorEntriesNameTheAppAndForm() {
        // For a list opened under the app number hsas, the recorded app id is not hsas but the
        // expected id. An unknown number records a single space.
        SWCLogServiceHelper.addSuccessMsg(openList("hsas", "hsas_salaryfile", new SWCDataBaseList()), "保存");
        assertEquals(List.of("2ABCDEFGH", "hsas_salaryfile", "保存", "保存成功"), fields(lastLog()));
        SWCLogServiceHelper.addSuccessMsg(openList("unknown", "hsas_salaryfile", new SWCDataBaseList()), "保存");
        assertEquals(" ", lastLog().getBizAppID());

        // A plain form view records the app id from its show parameter unchanged, here hsas.
        FormShowParameter parameter = new FormShowParameter();
        parameter.setAppId("hsas");
        parameter.setFormId("hsas_calrule");
        SWCLogServiceHelper.addErrorMsg(new FormView("log-form", parameter), "删除");
        assertEquals(List.of("hsas", "hsas_calrule", "删除", "删除失败"), fields(lastLog()));
    }

    private static List<String> fields(AppLogInfo log) {
        return List.of(log.getBizAppID(), log.getBizObjID(), log.getOpName(), log.getOpDescription());
    }

    @Test
    void emptyArgumentWritesNothingAndAFailureIsRethrown() {
        // The count is taken first because earlier tests may already have written to the shared
        // log.
        int count = LogServiceHelper.getLogs().size();
        // An empty description writes no entry at all.
        SWCLogServiceHelper.addLog("hsas", "hsas_calrule", "保存", "");
        assertEquals(count, LogServiceHelper.getLogs().size());

        IllegalStateException outage = new IllegalStateException("log store down");
        LogServiceHelper.setFailure(outage);
        try {
            // A failing log store surfaces as KDBizException, which keeps the original exception
            // as its cause and its message as the message.
            KDBizException thrown = assertThrows(KDBizException.class,
                    () -> SWCLogServiceHelper.addLog("hsas", "hsas_calrule", "保存", "保存成功"));
            assertSame(outage, thrown.getCause());
            assertEquals("log store down", thrown.getMessage());
        } finally {
            // Clearing the failure in finally lets later tests write logs even when an assertion
            // here fails.
            LogServiceHelper.setFailure(null);
        }
    }
}
