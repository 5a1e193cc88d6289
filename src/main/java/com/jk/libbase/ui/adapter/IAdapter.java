/*
 * Declares the list editing, header and footer slots, and row holder factory that
 * HealthBaseAdapter provides; DoctorTitleAdapter supplies only getVH and inherits the rest.
 */
package com.jk.libbase.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The list operations of HealthBaseAdapter, and the holder each subclass supplies for its rows.
 */
public interface IAdapter<T> {

    /**
     * Builds the holder for one data row; DoctorTitleAdapter returns a holder whose setDataToView
     * draws the item.
     */
    HealthBaseVH<T> getVH(ViewGroup parent);

    void add(T t);

    void add(int position, List<T> t);

    void add(List<T> t);

    void remove(T t);

    void remove(int position);

    void remove(List<T> datas);

    void replace(List<T> data);

    void insert(int position, List<T> list);

    void insert(int position, T data);

    void sort(Comparable<T> comparable);

    void addHeaderView(View headerView);

    void addFooterView(View footerView);

    void removeFooterView();

    void removeHeaderView();

    List<T> getDatas();

    void clear();
}
