package com.sellarel.mcloud.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 把Fragment放进容器。
 */
public class FragmentHelper {

    /**
     * Replaces whatever the container holds with the fragment, without a back-stack entry.
     */
    public static void replace(FragmentManager manager, Fragment fragment, int containerId) {
        manager.beginTransaction().replace(containerId, fragment).commit();
    }

    public static void replaceFragment(FragmentManager manager, Fragment fragment, int containerId) {
        replace(manager, fragment, containerId);
    }

    public static void showFragment(FragmentManager manager, Fragment fragment, int containerId) {
        replace(manager, fragment, containerId);
    }

    /**
     * Adds the fragment to the container on top of what it holds, without a back-stack entry.
     */
    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId) {
        manager.beginTransaction().add(containerId, fragment).commit();
    }

    public static Transaction beginTransaction(FragmentManager manager, Fragment fragment) {
        return new Transaction(manager, fragment);
    }

    /**
     * A replacement that goes on the back stack, so back brings the previous fragment again.
     */
    public static class Transaction {
        private final FragmentManager manager;
        private final Fragment fragment;
        private int enter;
        private int exit;
        private int popEnter;
        private int popExit;

        Transaction(FragmentManager manager, Fragment fragment) {
            this.manager = manager;
            this.fragment = fragment;
        }

        public Transaction setAnimations(int enter, int exit, int popEnter, int popExit) {
            this.enter = enter;
            this.exit = exit;
            this.popEnter = popEnter;
            this.popExit = popExit;
            return this;
        }

        public void into(int containerId) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.setCustomAnimations(enter, exit, popEnter, popExit);
            transaction.replace(containerId, fragment);
            transaction.addToBackStack(fragment.getClass().getName());
            transaction.commit();
        }
    }
}
