{"sugforapp":[{"name":"安驰A3","id":"5001"},{"name":"安驰S5","id":"5002"}]}
