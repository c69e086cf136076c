/*
 * Base for controllers that each watch one tracked condition for the work specs that need it.
 * setWorkSpecs picks specs through the subclass's matchesWorkSpec and then joins or leaves the
 * ConstraintTracker, which delivers states through onStateChanged. isConstrained turns each state
 * into met or not-met calls on the listener, which must be a ConstraintsChecker.
 */
package app.constraints;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import model.WorkSpec;
import trackers.ConstraintTracker;
import workconstraints.ConstraintListener;
import workconstraints.ConstraintsCallback;
import workconstraints.ConstraintsChecker;

public abstract class ConstraintController<T> implements ConstraintListener<T> {
	public final ConstraintTracker<T> tracker;
	/**
	 * Rebuilt from scratch by each setWorkSpecs call; when it is empty, the controller is off the
	 * tracker and sends nothing.
	 */
	public final ArrayList matchingWorkSpecIds = new ArrayList<>();
	public Callback listener;
	/**
	 * Last state from the tracker; null until the first one arrives.
	 */
	public T currentState;

	public interface Callback {
	}

	public ConstraintController(ConstraintTracker<T> tracker) {
		this.tracker = tracker;
	}

	public abstract boolean isConstrained(@NonNull T t);

	public abstract boolean matchesWorkSpec(@NonNull WorkSpec workSpec);

	@Override
	public final void onStateChanged(@Nullable T state) {
		this.currentState = state;
		notifyListener(listener, state);
	}

	public final void setWorkSpecs(@NonNull Collection workSpecs) {
		this.matchingWorkSpecIds.clear();
		for (WorkSpec workSpec : (Collection<WorkSpec>) workSpecs) {
			if (matchesWorkSpec(workSpec)) {
				this.matchingWorkSpecIds.add(workSpec.id);
			}
		}
		if (this.matchingWorkSpecIds.isEmpty()) {
			this.tracker.removeListener(this);
		} else {
			ConstraintTracker<T> constraintTracker = this.tracker;
			synchronized (constraintTracker.lock) {
				// When add reports a new registration, the controller is given the tracker's
				// current state at once.
				if (constraintTracker.listeners.add(this)) {
					// The first listener starts the tracker with its initial state.
					if (constraintTracker.listeners.size() == 1) {
						constraintTracker.currentState = constraintTracker.getInitialState();
						Logger logger = Logger.get();
						String simpleName = constraintTracker.getClass().getSimpleName();
						String tag = ConstraintTracker.TAG;
						logger.a(tag, String.format("%s: initial state = %s", simpleName, constraintTracker.currentState));
						constraintTracker.startTracking();
					}
					onStateChanged(constraintTracker.currentState);
				}
			}
		}
		// Runs even after that push, so a new registration notifies twice.
		notifyListener(listener, currentState);
	}

	/**
	 * A null or constrained state reports every matching ID as not met. Otherwise only the IDs the
	 * checker confirms go to onAllConstraintsMet, possibly as an empty list.
	 */
	public final void notifyListener(@Nullable Callback callback, @Nullable T state) {
		if ((!matchingWorkSpecIds.isEmpty()) && callback != null) {
			if ((state != null) && (!isConstrained(state))) {
				ArrayList arrayList = matchingWorkSpecIds;
				ConstraintsChecker checker = (ConstraintsChecker) callback;
				synchronized (checker.lock) {
					ArrayList<String> unconstrained = new ArrayList<>();
					Iterator it = arrayList.iterator();
					while (it.hasNext()) {
						String workSpecId = (String) it.next();
						if (checker.areAllConstraintsMet(workSpecId)) {
							Logger.get().a(ConstraintsChecker.TAG, String.format("Constraints met for %s", workSpecId));
							unconstrained.add(workSpecId);
						}
					}
					ConstraintsCallback constraintsCallback = checker.callback;
					if (constraintsCallback != null) {
						constraintsCallback.onAllConstraintsMet(unconstrained);
					}
				}
			} else {
				ArrayList arrayList = matchingWorkSpecIds;
				ConstraintsChecker checker = (ConstraintsChecker) callback;
				synchronized (checker.lock) {
					ConstraintsCallback constraintsCallback = checker.callback;
					if (constraintsCallback != null) {
						// The controller's own list is passed, not a copy, so the next
						// setWorkSpecs changes what the callback holds.
						constraintsCallback.onAllConstraintsNotMet(arrayList);
					}
				}
			}
		}
	}
}
