/*
 * Keeps one shared in-memory list of lesson cache records, which callers refill from the saved
 * record file and search by courseId and lessonId. The copy-on-write list lets contains and
 * deleteCas iterate while the list is being replaced.
 */
package net.torrilor.msedu.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.torrilor.msedu.bean.CurriAnthSummary;

public class CacheCasList {

    private static CacheCasList init = new CacheCasList();
    private List<CurriAnthSummary> mScanCasList;

    private CacheCasList() {
        mScanCasList = new CopyOnWriteArrayList<CurriAnthSummary>();
    }

    public static CacheCasList getInstance() {
        if (init == null) {
            init = new CacheCasList();
        }
        return init;
    }

    public List<CurriAnthSummary> getLCas() {
        return mScanCasList;
    }

    /**
     * Clears and then refills the list. Only callers of this method are serialized, so a reader in
     * between can briefly see an empty list.
     */
    public synchronized void setLCas(List<CurriAnthSummary> casList) {
        mScanCasList.clear();
        mScanCasList.addAll(casList);
    }

    public void clearScanCasList() {
        mScanCasList.clear();
    }

    /**
     * Any exception during matching, such as a null id, makes the result false.
     */
    public boolean contains(CurriAnthSummary obj){
        try {
            for (CurriAnthSummary mcas : mScanCasList) {
                if ((mcas.courseId).equals(obj.courseId) && mcas.lessonId.equals(obj.lessonId)) {
                    return true;
                }
            }
        }catch (Exception e){
            return false;
        }
        return false;
    }

    /**
     * Only the first record matching both ids is removed.
     */
    public void deleteCas(String courseid, String lessonid) {
        for (CurriAnthSummary mcas : mScanCasList) {
            if ((mcas.courseId).equals(courseid) && mcas.lessonId.equals(lessonid)) {
                mScanCasList.remove(mcas);
                break;
            }
        }
    }
}
