/*
 * Stand-in for the jmvc library's Controller (the library cannot be had): keeps the registered
 * models and binds each view to one model (the view observes it and runs its tasks).
 */
package com.velvera.jmvc.controllers;

import com.velvera.jmvc.models.Model;
import com.velvera.jmvc.views.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Controller {

	protected List<Model> models = new CopyOnWriteArrayList<Model>();

	public void registerModel(Model model) {
		if (!models.contains(model)) {
			models.add(model);
		}
	}

	public void unregisterModel(Model model) {
		models.remove(model);
	}

	/** The registered model equal to the argument, or null. */
	public Model getModel(Object object) {
		for (Model model : models) {
			if (model.equals(object)) {
				return model;
			}
		}
		return null;
	}

	public void bindModel(Model model, View view) {
		debindModel(view);
		view.setModel(model);
		model.addObserver(view);
	}

	public void debindModel(View view) {
		Model model = view.getModel();
		if (model != null) {
			model.deleteObserver(view);
			view.setModel(null);
		}
	}
}
