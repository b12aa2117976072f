package com.pelnenix.math.features.sbs.di;

import com.pelnenix.math.features.review.ReviewProvider;
import com.pelnenix.math.features.sbs.nodes.Node;
import com.pelnenix.math.features.sbs.nodes.NodeProvider;

import io.reactivex.Single;

import java.util.List;

/**
 * Step store with two ways to name a step. removeStep takes a string id, while hasStep and
 * removeNode take a Node. mergeSteps and appendSteps return a List<Node>.
 */
public interface SbsRepository2 {

  Single<Boolean> observeStatus(final NodeProvider nodeProvider);

  Single<Boolean> observeStatusWithReview(final NodeProvider nodeProvider ,
                                      final SbsNodeProvider sbsNodeProvider,
                                      final ReviewProvider reviewProvider);

  List<Node> mergeSteps(final Node nodeProvider, final List<Node> newSteps);

  void clearSteps();

  void removeStep(String id);

  boolean hasStep(Node node);

  List<Node> getSteps();

  List<Node> appendSteps(Node node, List<Node> newSteps);

  boolean removeNode(Node node);

  void refresh();

  void setInteractionEnabled(boolean enabled);

}
