/*
 * Pairs the karte presenter interface, implemented by KartePresenter, with the view interface,
 * implemented by KarteActivity. The view's callbacks receive the requested type alongside each
 * loaded list.
 */
package com.sellarel.doctor.team.patient.karte.presenter.contract;

import com.sellarel.doctor.team.patient.karte.bean.Karte;
import com.sellarel.doctor.team.patient.karte.bean.KarteModule;
import com.sellarel.framework.mvp.IPresenter;
import com.sellarel.framework.mvp.IView;

import java.util.List;

public class KarteContract {

    public interface KarteView extends IPresenter {

    }

    public interface KarteListView extends IView {

        void showKartes(int type, List<Karte> karteList);

        void showKarteModules(int type, List<KarteModule> karteModules);
    }
}
