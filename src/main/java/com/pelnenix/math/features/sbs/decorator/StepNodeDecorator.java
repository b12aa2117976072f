/*
 * Builds the displayed details of one solution row: it hides the row when its node is editable and
 * sets the provider's title. If the provider has a step at the node's path, it also copies that
 * step's context, number, rule, term and annotation. The term is reused as the input text and the
 * graph text.
 */
package com.pelnenix.math.features.sbs.decorator;

import com.pelnenix.math.features.sbs.di.SbsNodeProvider;
import com.pelnenix.math.features.sbs.model.Rule;
import com.pelnenix.math.features.sbs.model.Step;
import com.pelnenix.math.features.sbs.nodes.Node;
import com.pelnenix.math.features.sbs.nodes.NodeDetails;
import com.pelnenix.math.features.sbs.transform.SolutionTransformer;

public class StepNodeDecorator implements SolutionTransformer {
    @Override
    public NodeDetails transform(NodeDetails details, SbsNodeProvider provider) {
        final Node node = details.getNode();
        details.setHidden(node.isEditable());
        details.setTitle(provider.getTitle());

        Step step = provider.findStep(node.getPath());
        // With no step at the path, the details keep only the hidden flag and the title.
        if (step == null) {
            return details;
        }

        details.setContextFormula(step.getContext());
        Rule rule = step.getRule();
        details.setStepTitle(step.getStepNumber());
        details.setRule(rule);
        details.setTerm(step.getTerm());
        details.setAnnotation(step.getAnnotation());

        details.setInputText(step.getTerm());
        details.setGraphText(step.getTerm());
        return details;
    }
}
